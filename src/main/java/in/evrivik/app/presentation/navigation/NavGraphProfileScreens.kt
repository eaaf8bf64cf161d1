package `in`.evrivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** `profile`: [ProfileRoute]. */
@Composable
internal fun AnimatedContentScope.profileScreen(navController: NavHostController) =
    ProfileRoute(navController)(this, currentEntry)

/** `about`: [AboutRoute]. */
@Composable
internal fun AnimatedContentScope.aboutScreen(navController: NavHostController) =
    AboutRoute(navController)(this, currentEntry)

/** `user/{handle}`: [PublicProfileRoute]. */
@Composable
internal fun AnimatedContentScope.publicProfileScreen(navController: NavHostController) =
    PublicProfileRoute(navController)(this, currentEntry)

/** `settings/profile`: [ProfileEditorDestination]. */
@Composable
internal fun AnimatedContentScope.editProfileScreen(navController: NavHostController) =
    ProfileEditorDestination(navController)(this, currentEntry)

/** `settings`: [SettingsDestination]. */
@Composable
internal fun AnimatedContentScope.settingsScreen(navController: NavHostController) =
    SettingsDestination(navController)(this, currentEntry)

/** `app_menu`: [AppMenuRoute]. */
@Composable
internal fun AnimatedContentScope.appMenuScreen(navController: NavHostController) =
    AppMenuRoute(navController)(this, currentEntry)

/** `kyc_compliance`: [KycComplianceDestination]. */
@Composable
internal fun AnimatedContentScope.kycComplianceScreen(navController: NavHostController) =
    with(KycComplianceDestination(navController)) { Render(currentEntry) }

/** `compliance/sebi_risk`: [SebiRiskDisclosureDestination]. */
@Composable
internal fun AnimatedContentScope.sebiRiskDisclosureScreen(navController: NavHostController) =
    with(SebiRiskDisclosureDestination(navController)) { Render(currentEntry) }

/** `compliance/educational_charter`: [EducationalCharterDestination]. */
@Composable
internal fun AnimatedContentScope.educationalCharterScreen(navController: NavHostController) =
    with(EducationalCharterDestination(navController)) { Render(currentEntry) }

/** `compliance/virtual_ledger`: [VirtualLedgerPolicyDestination]. */
@Composable
internal fun AnimatedContentScope.virtualLedgerPolicyScreen(navController: NavHostController) =
    with(VirtualLedgerPolicyDestination(navController)) { Render(currentEntry) }

/** `compliance/data_safety`: [DataSafetyComplianceDestination]. */
@Composable
internal fun AnimatedContentScope.dataSafetyComplianceScreen(navController: NavHostController) =
    with(DataSafetyComplianceDestination(navController)) { Render(currentEntry) }

/** `compliance/paper_profile`: [PaperTraderProfileDestination]. */
@Composable
internal fun AnimatedContentScope.paperTraderProfileScreen(navController: NavHostController) =
    with(PaperTraderProfileDestination(navController)) { Render(currentEntry) }
