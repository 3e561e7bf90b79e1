/*
 * Gives a class's ComponentName in the running application's package; Global.init must have run
 * first, since application is lateinit.
 */
package com.github.kr328.clash.common.util

import android.content.ComponentName
import com.github.kr328.clash.common.Global
import kotlin.reflect.KClass

val KClass<*>.componentName: ComponentName
    get() {
        val packageName = Global.application.packageName
        val name = java.name
        return ComponentName(packageName, name)
    }
