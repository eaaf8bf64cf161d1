/*
 * Exposes the Preferences DataStore that FundBuilderDraftStore reads and writes, under the JVM
 * class name FundBuilderDraftStoreKt.
 */
@file:JvmName("FundBuilderDraftStoreKt")

package `in`.evrivik.app.presentation.screens.fundbuilder

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate builds the store once and reuses it afterwards.
 */
internal val Context.fundDraftDataStore: DataStore<Preferences> by preferencesDataStore(name = "fund_builder_draft")
