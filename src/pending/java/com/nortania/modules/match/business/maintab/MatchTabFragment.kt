// Placeholder page for the "match" bottom tab while the project's MatchTabFragment (src/main/java, same path) is not in
// the build: the build copies this file only while that one is left out (pom.xml, "pending"), so the tab opens empty.
package com.nortania.modules.match.business.maintab

class MatchTabFragment : androidx.fragment.app.Fragment()
