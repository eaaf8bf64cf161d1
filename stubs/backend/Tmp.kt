// Stand-in for the app's backend: route areas still to come (wallet and account rows, tools).
package backend

fun accountRoutes(r: Routes, s: BackendStandIn) {}
fun toolRoutes(r: Routes, s: BackendStandIn) {}
