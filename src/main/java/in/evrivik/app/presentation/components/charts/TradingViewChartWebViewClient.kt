package `in`.evrivik.app.presentation.components.charts

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import com.google.gson.Gson

/** Marks the page as loaded and pushes the candle data to the chart whenever a page finishes loading. */
internal class TradingViewChartWebViewClient(
    private val isPageLoaded: MutableState<Boolean>,
    private val parsedData: List<TvCandlePoint>,
    private val gson: Gson,
    private val webViewRef: MutableState<WebView?>,
) : WebViewClient() {
    /**
     * Fires after every finished load, reloads included, so the candles are re-sent each time.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Set before the push, which receives this same flag.
        isPageLoaded.value = true
        pushDataToChart(parsedData, gson, webViewRef, isPageLoaded)
    }
}
