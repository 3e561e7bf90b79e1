/*
 * Acts as a one-argument callback whose action depends on classId. Id 0 stores an incoming
 * TextLayoutResult on the link scope and then forwards it to the wrapped function. Any other id
 * adds the wrapped function to the scope's annotators list and returns a disposable built from the
 * same scope and function.
 */
package androidx.compose.foundation.text

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.TextLayoutResult
import androidx.navigation.compose.`NavHostKt$NavHost$16$1$invoke$$inlined$onDispose$1`

public final class BasicTextKtExternalSyntheticLambda6 public constructor(val scope: TextLinkScope?, val function: Function1<Any?, Any?>?, val classId: Int) : Function1<Any?, Any?> {
    public final override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val result = p1 as TextLayoutResult
                // The result is stored before the callback runs, so the callback already sees the
                // updated scope; a null scope skips the store but still forwards the result.
                scope?.textLayoutResult = result
                function?.invoke(result)
                return Unit
            }
            else -> {
                // Registers the annotator and removes it again when the effect is disposed
                val scope = this@BasicTextKtExternalSyntheticLambda6.scope!!
                (scope.annotators as SnapshotStateList<Any?>).add(this@BasicTextKtExternalSyntheticLambda6.function)
                return `NavHostKt$NavHost$16$1$invoke$$inlined$onDispose$1`(9, scope, function)
            }
        }
    }

}
