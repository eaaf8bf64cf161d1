package `in`.evrivik.app.presentation.screens.community

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import `in`.evrivik.app.data.models.FundSummary

private class FundDeskFabContent(
    private val viewModel: FundInfoViewModel,
    private val summary: FundSummary,
    private val showMenuSheet: MutableState<Boolean>
) : Function2<Composer?, Int, Unit> {
    public override operator fun invoke(`$composer`: Composer?, `$changed`: Int) {
        // Only desk admins get the menu button; for anyone else this slot draws nothing and the
        // menu sheet cannot open here.
        if ((viewModel.isDeskAdmin(summary))) {
            FundDeskMenuFab(
                onClick = { showMenuSheet.value = true }
            , `$composer` = `$composer`)
        }
    }
}
