/*
 * Describes one screen's data needs: endpoints, socket events, dependencies, navigation targets,
 * cards and buttons.
 */
package `in`.evrivik.app.data.architecture

interface ScreenDataContract {
    val requiredEndpoints: List<EndpointSpec>
    val subscribedEvents: List<String>
    val dependsOn: List<String>
    val navigatesTo: List<String>
    val cards: List<CardSpec>
    val buttons: List<ButtonSpec>
}
