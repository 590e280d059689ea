/*
 * Gives screens a common fragment lifecycle and navigation helpers. onCreateView runs prepareView
 * and then createContentView, which subclasses such as the data-binding base may override. Once a
 * view exists, onViewCreated makes full-screen fragments consume touches and calls initViews,
 * which by default calls initView. The transaction helpers add or replace a fragment in a
 * container and name back-stack entries by getFragmentName.
 */
package com.ralbenex.commonbase.base.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ralbenex.commonbase.base.act.BaseActivity
import com.ralbenex.commonbase.utils.ToastUtils

/**
 * Base fragment: inflates getLayoutId() (after prepareView), then runs initViews() once the view
 * exists, and offers the fragment transactions the screens use.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    /**
     * A full-screen fragment takes every touch on its area, so nothing beneath it is tapped.
     */
    open val isFullScreen: Boolean = false

    open fun getFragmentName(): String = javaClass.simpleName

    open fun prepareView(inflater: LayoutInflater, container: ViewGroup?) {}

    open fun initViews() {
        initView()
    }

    open fun initView() {}

    /**
     * A layout id of 0 yields no view; Fragment then skips onViewCreated, so initViews never runs
     * for such a fragment.
     */
    open fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? =
        if (getLayoutId() != 0) inflater.inflate(getLayoutId(), container, false) else null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        prepareView(inflater, container)
        return createContentView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isFullScreen) view.isClickable = true
        initViews()
    }

    fun showMessage(@StringRes resId: Int) {
        val host = activity
        // Uses the host's toast when the host is a BaseActivity; otherwise falls back to
        // ToastUtils, and shows nothing when the fragment has no context.
        if (host is BaseActivity) host.showToastResId(resId) else context?.let { ToastUtils.showToastRes(it, resId, Toast.LENGTH_SHORT) }
    }

    fun addFragment(fm: FragmentManager, containerId: Int, fragment: BaseFragment, addToBackStack: Boolean = true) {
        val transaction = fm.beginTransaction().add(containerId, fragment)
        // The entry name defaults to the class's simple name, so two fragments of one class share
        // it.
        if (addToBackStack) transaction.addToBackStack(fragment.getFragmentName())
        transaction.commit()
    }

    fun addFragmentAnim(fm: FragmentManager, containerId: Int, fragment: BaseFragment) {
        // The four fades cover enter and exit and the matching pop transitions when back is
        // pressed.
        fm.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
            .add(containerId, fragment)
            .addToBackStack(fragment.getFragmentName())
            .commit()
    }

    fun replaceFragment(fm: FragmentManager, containerId: Int, fragment: BaseFragment) {
        // Back pops this transaction, bringing the replaced fragment back.
        fm.beginTransaction().replace(containerId, fragment)
            .addToBackStack(fragment.getFragmentName())
            .commit()
    }

    /**
     * Opens the fragment in the container on top of the current one, without keeping a way back.
     */
    fun startFragment(fm: FragmentManager, containerId: Int, fragment: BaseFragment) {
        fm.beginTransaction().replace(containerId, fragment).commit()
    }
}
