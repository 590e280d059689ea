package com.ralbenex.accountservices.logic.util

import java.util.concurrent.ConcurrentLinkedDeque
import kotlinx.coroutines.Job

class ConcurrentJobLinkedDeque: ConcurrentLinkedDeque<Job>()  {

    /**
     * Pruning runs only when the size after adding is a multiple of 10 (the 10th, 20th, ...
     * element). It drops jobs that are cancelled or completed.
     */
    override fun add(element: Job): Boolean {
        val add = super.add(element)
        // 元素个数为 10 的倍数时清理失效的任务
        if (this.size % 10 == 0) {
            // ConcurrentLinkedDeque iterators are weakly consistent, so removing inside forEach
            // does not throw ConcurrentModificationException.
            forEach {
                if (it.isCancelled || it.isCompleted) {
                    remove(it)
                }
            }
        }
        return add
    }

    override fun contains(element: Job): Boolean {
        return super.contains(element)
    }

    override fun remove(element: Job): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = super.size
}
