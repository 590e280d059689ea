package com.ralbenex.accountservices.datastore

import com.ralbenex.accountservices.datastore.impl.MMKVDataMeter

/**
 * The one account store the SDK reads and writes.
 */
object AccountDataMeter : IAccountDataMeter by MMKVDataMeter()
