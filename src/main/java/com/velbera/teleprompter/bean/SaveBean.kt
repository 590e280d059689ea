/*
 * Serializable record holding a nullable pic and title, a TableListBean list, three integers, a
 * time string and a TableSetBean.
 */
package com.velbera.teleprompter.bean

import java.io.Serializable

class SaveBean(
    var pic: String?,
    var title: String?,
    var beanList: List<TableListBean>,
    var int1: Int,
    var int2: Int,
    var int3: Int,
    var time: String,
    var tableSetBean: TableSetBean
) : Serializable
