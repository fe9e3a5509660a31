/*
 * Declares an empty singleton object with no members or state.
 */
package com.nortania.modules.businessbase.event

object EventSingleton
