/*
 * Declares the class EmptyStateUtils, which has no members and no behavior.
 */
package com.nortania.modules.businessbase.vhs.empty

class EmptyStateUtils {


}
