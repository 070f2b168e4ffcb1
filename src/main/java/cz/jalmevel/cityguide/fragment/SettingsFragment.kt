/*
 * Rebuilds the settings list from config.settingsCategories on each resume: a bold header per
 * category, then one switch per key and label, in the config's order.
 */
package cz.jalmevel.cityguide.fragment

import cz.jalmevel.cityguide.config.config
import cz.jalmevel.cityguide.widget.W
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel

class SettingsFragment : BaseDynamicWidgetFragmentV2() {

    override var sectionTitle = "Nastavení"

    override fun showData() {
        MyDynamicWidgetListModel().also { list ->
            config.settingsCategories.categories.forEach { (category, entries) ->
                list.add(W.detailHeaderWidget(category))
                // A null map gives a header without switches.
                entries?.forEach { (key, label) -> list.add(W.switchWidget(label, key)) }
            }
        }.also { list ->
            w.adapter?.updateData(list)
        }
    }
}
