/*
 * Shows a list of image strings in a swipeable pager and closes when a page is clicked. The list
 * arrives as the "images" intent extra set by start. ImagePagerAdapter receives this activity as
 * its OnPageClickListener, so a page click it reports reaches onPageClick, which calls finish.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.lansazo.business.adapter.ImagePagerAdapter
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.databinding.ActivityImageBinding
import com.lansazo.business.listener.OnPageClickListener

class ImageActivity: BaseActivity(), OnPageClickListener {

    private lateinit var binding: ActivityImageBinding

    companion object{
        fun start(context: Context, images: ArrayList<String>){
            context.startActivity(Intent(context, ImageActivity::class.java).putStringArrayListExtra("images", images))
        }
    }

    override fun getLayoutRes(): View {
        binding = ActivityImageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        val images = intent.getStringArrayListExtra("images")
        // If the "images" extra is missing, the pager gets no adapter and shows nothing.
        binding.viewPager.adapter = images?.let { ImagePagerAdapter(it, this) }
        // start puts no "position" extra, so screens opened through it begin on the first image.
        binding.viewPager.currentItem = intent.getIntExtra("position", 0)
    }

    override fun initData() {
       
    }

    override fun initListener() {
    }

    override fun onPageClick(position: Int) {
        finish()
    }

}
