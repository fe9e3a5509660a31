// Placeholder page for the "jc_material" bottom tab while the project's GenTabFragment (src/main/java, same path) is not in
// the build: the build copies this file only while that one is left out (pom.xml, "pending"), so the tab opens empty.
package com.nortania.modules.gen

class GenTabFragment : androidx.fragment.app.Fragment()
