// Placeholder page for the "community" bottom tab while the project's TrainHomeTabFragment (src/main/java, same path) is not in
// the build: the build copies this file only while that one is left out (pom.xml, "pending"), so the tab opens empty.
package com.nortania.modules.train

class TrainHomeTabFragment : androidx.fragment.app.Fragment()
