/*
 * Serializable named group of TableBean entries whose list can be swapped but not edited.
 */
package com.velbera.teleprompter.bean

import java.io.Serializable

class TableListBean(
    var name: String,
    var tableBeanList: List<TableBean>
) : Serializable {

}
