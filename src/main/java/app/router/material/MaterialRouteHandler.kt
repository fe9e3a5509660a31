package app.router.material

import app.nav.LoginRequiredHandler

/**
 * Adds nothing to LoginRequiredHandler, so subclasses inherit its behaviour unchanged.
 */
abstract class MaterialRouteHandler : LoginRequiredHandler()
