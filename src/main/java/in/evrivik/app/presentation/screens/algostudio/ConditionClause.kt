package `in`.evrivik.app.presentation.screens.algostudio

import java.util.UUID

/**
 * Represents a single clause in a condition block: left operand, comparator,
 * right operand, and the gate joining it to the next clause.
 */
data class ConditionClause(
    val id:          String = UUID.randomUUID().toString(),
    val leftOperand: String,
    val comparator:  String,
    val rightOperand: String,
    val gateWithNext: String = "AND",
)
