/*
 * Checks the owner's class, then each superclass in turn, and returns on the first type argument
 * that is a ViewBinding class.
 */
package com.ralbenex.commonbase.utils

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the ViewBinding named by the owner's generic type argument (e.g. BaseVBActivity<XBinding>)
 * through its static inflate(LayoutInflater).
 */
object ViewBindingUtil {
    @JvmStatic
    fun inflateBinding(owner: Any, inflater: LayoutInflater): ViewBinding {
        var cls: Class<*>? = owner.javaClass
        while (cls != null) {
            val type = cls.genericSuperclass
            if (type is ParameterizedType) {
                // A type variable such as VB is not a Class and is skipped, so a concrete subclass
                // must name the binding.
                type.actualTypeArguments.forEach { arg ->
                    if (arg is Class<*> && ViewBinding::class.java.isAssignableFrom(arg)) {
                        return arg.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
                    }
                }
            }
            cls = cls.superclass
        }
        // Reached when no class in the chain names a binding.
        throw IllegalArgumentException("no ViewBinding type argument on ${owner.javaClass.name}")
    }
}
