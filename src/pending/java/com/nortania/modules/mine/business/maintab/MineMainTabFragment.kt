// Placeholder page for the "my" bottom tab while the project's MineMainTabFragment (src/main/java, same path) is not in
// the build: the build copies this file only while that one is left out (pom.xml, "pending"), so the tab opens empty.
package com.nortania.modules.mine.business.maintab

class MineMainTabFragment : androidx.fragment.app.Fragment()
