package com.ralbenex.accountservices.manager

import com.ralbenex.accountservices.moudle.OrderRecordData

typealias oOrderRecordModel = OrderRecordData
