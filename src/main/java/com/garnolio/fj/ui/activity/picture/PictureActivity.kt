/*
 * The picture page (opened from GameFragment for a user with a module): the picture sets from the
 * server in a grid; tapping one shows its images, and back returns from them to the grid.
 */
package com.garnolio.fj.ui.activity.picture

import android.view.View
import androidx.activity.addCallback
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.data.model.remote.VideoPictureItem
import com.garnolio.fj.databinding.ActivityPictureBinding
import com.garnolio.fj.ui.adapter.picture.PictureDetailsAdapter
import com.garnolio.fj.ui.adapter.picture.PictureListAdapter
import com.garnolio.fj.viewmodel.video.VideoViewModel

/**
 * Uses two lists in one screen. The grid of picture sets is always attached. The details list is
 * shown on top of it only after details arrive, and it is hidden again by back.
 */
class PictureActivity : BaseActivity<ActivityPictureBinding, VideoViewModel>() {

    /**
     * Each adapter stays attached to its own RecyclerView for the screen's whole life. Only their
     * data and the details list's visibility change.
     */
    private val pictureListAdapter by lazy { PictureListAdapter(this) }
    private val pictureDetailsAdapter by lazy { PictureDetailsAdapter(this) }

    override fun getViewBinding() = ActivityPictureBinding.inflate(layoutInflater)

    override fun getViewModelClass() = VideoViewModel::class.java

    override fun initData() {
        setupWindowInsetsForTopBar()
        // The grid has two columns.
        binding.rvPicture.layoutManager = GridLayoutManager(this, 2)
        binding.rvPicture.adapter = pictureListAdapter
        binding.rvPictureDetails.layoutManager = LinearLayoutManager(this)
        binding.rvPictureDetails.adapter = pictureDetailsAdapter
        pictureListAdapter.setOnItemClickListener(object : PictureListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, item: VideoPictureItem) {
                // A tap only asks the view model for details. Nothing changes on screen until
                // pictureDetailsResult delivers.
                viewModel.getPictureDetails(item.id ?: "")
            }
        })
        // Back first hides a visible details list. Only with the list hidden does back close the
        // screen.
        onBackPressedDispatcher.addCallback(this) {
            if (binding.rvPictureDetails.visibility == View.VISIBLE) binding.rvPictureDetails.visibility = View.GONE else finish()
        }
        // Asks only for page 1 with 20 items. There is no request for further pages.
        viewModel.getPictureList(1, 20)
    }

    override fun initObserver() {
        viewModel.pictureListResult().observe(this) {
            // Each result replaces the grid's data wholesale before the redraw.
            pictureListAdapter.replaceData(it)
            pictureListAdapter.notifyDataSetChanged()
        }
        viewModel.pictureDetailsResult().observe(this) {
            pictureDetailsAdapter.replaceData(it)
            pictureDetailsAdapter.notifyDataSetChanged()
            // The details list becomes visible only here, after its new data is set. A tap whose
            // request fails therefore leaves the grid showing.
            binding.rvPictureDetails.visibility = View.VISIBLE
        }
    }
}
