// Placeholder page for the "home" bottom tab while the project's HomeMainTabFragmentNew (src/main/java, same path) is not in
// the build: the build copies this file only while that one is left out (pom.xml, "pending"), so the tab opens empty.
package com.nortania.modules.home.business.maintab

class HomeMainTabFragmentNew : androidx.fragment.app.Fragment()
