// Placeholder page for the "training" bottom tab while the project's TrainMainContainerFragment (src/main/java, same path) is not in
// the build: the build copies this file only while that one is left out (pom.xml, "pending"), so the tab opens empty.
package com.nortania.modules.train.home

class TrainMainContainerFragment : androidx.fragment.app.Fragment()
