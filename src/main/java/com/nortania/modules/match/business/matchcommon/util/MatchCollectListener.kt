/*
 * A memberless interface whose instances MatchCollectManager holds in its listener list.
 */
package com.nortania.modules.match.business.matchcommon.util

interface MatchCollectListener
