/*
 * Wraps the view model's updateRiskRules as a callback taking a RiskSentinelRules value.
 */
package `in`.evrivik.app.presentation.screens.manager

internal class UpdateRiskRulesRef(private val viewModel: ManagerConsoleViewModel) : (RiskSentinelRules) -> Unit {
    override fun invoke(rules: RiskSentinelRules): Unit = viewModel.updateRiskRules(rules)
}
