/*
 * Stores a configured display name and, on API 34 and above, tries to relabel the launcher alias
 * component through reflection on the platform package manager. The name is saved to the
 * initializer first, so it is kept even when relabeling fails or is skipped. Success logs and
 * returns early, while a failure or an older SDK falls through to a single warning.
 */
package com.github.kr328.clash.v2board

import android.content.ComponentName
import android.os.Build
import com.github.kr328.clash.common.log.Log
import com.github.kr328.clash.mainActivityAlias

internal class V2BoardApplyConfigDisplayName(
    private val activity: V2BoardActivity,
    private val name: String
) {
    suspend operator fun invoke() {
        val init = activity.initializer
        // 保存显示名称到初始化器
        init.setDisplayName(name)
        // 尝试动态更新桌面图标标签（仅 Android 14+，通过反射调用）
        val context = init.appContext
        val pkgMgr = context.packageManager
        
        // A blank name stops after saving, with no relabel attempt and no warning logged.
        if (name.isNotBlank()) {
            // 仅当名称非空时才尝试修改图标标签
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    val aliasComponent = ComponentName(context, mainActivityAlias)
                    // 反射调用ComponentEnabledSetting.Builder().setEnabled...().setLabel(...)...
                    val builderCls = Class.forName("android.content.pm.PackageManager\$ComponentEnabledSetting\$Builder")
                    val ctor = builderCls.getDeclaredConstructor(ComponentName::class.java)
                    val builder = ctor.newInstance(aliasComponent)
                    // builder.setEnabledState(ENABLED) -> PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    builderCls.getMethod("setEnabledState", Int::class.javaPrimitiveType).invoke(builder, 1)
                    // builder.setLabel(CharSequence)
                    builderCls.getMethod("setLabel", CharSequence::class.java).invoke(builder, name)
                    // builder.setFlags(DONT_KILL_APP)
                    builderCls.getMethod("setFlags", Int::class.javaPrimitiveType).invoke(builder, 1)
                    val setting = builderCls.getMethod("build").invoke(builder)
                    val pmCls = pkgMgr.javaClass
                    // The built setting is applied as a one-element list through
                    // setComponentEnabledSettings, looked up on the runtime class of the package
                    // manager.
                    val setMethod = pmCls.getMethod("setComponentEnabledSettings", List::class.java)
                    setMethod.invoke(pkgMgr, listOf(setting))
                    Log.i("已更新桌面图标标题: $name")
                    return
                } catch (e: Throwable) {
                    // Any reflection or platform failure is only logged, and control then reaches
                    // the warning below.
                    Log.w("更新桌面图标标题失败(>=Android14): ${e.message}")
                }
            }
            Log.w("当前系统版本不支持运行时修改桌面图标标题，将保持默认名称")
        }
    }
}
