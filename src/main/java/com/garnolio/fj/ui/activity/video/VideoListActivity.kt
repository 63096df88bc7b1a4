/*
 * The list of all videos (opened by the feed's back button): pages of videos from the server under
 * pull-to-refresh (page 1 again) and load-more (the next page). Tapping a video opens its episodes.
 */
package com.garnolio.fj.ui.activity.video

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.data.model.remote.VideoInfoData
import com.garnolio.fj.databinding.ActivityVideoListBinding
import com.garnolio.fj.ui.adapter.video.VideoListAdapter
import com.garnolio.fj.viewmodel.video.VideoViewModel

class VideoListActivity : BaseActivity<ActivityVideoListBinding, VideoViewModel>() {

    private val videoListAdapter by lazy { VideoListAdapter(this) }

    /** The page asked for last: page 1 replaces the list, a later one is appended. */
    private var page = 1
    private val pageSize = 20

    override fun getViewBinding() = ActivityVideoListBinding.inflate(layoutInflater)

    override fun getViewModelClass() = VideoViewModel::class.java

    override fun initData() {
        setupWindowInsetsForTopBar()
        binding.rvVideoList.layoutManager = LinearLayoutManager(this)
        binding.rvVideoList.adapter = videoListAdapter
        videoListAdapter.setItemClickListener(object : VideoListAdapter.AdsItemClickListener {
            override fun onItemClick(view: View?, position: Int, item: VideoInfoData) {
                startActivity(Intent(this@VideoListActivity, VideoDetailsActivity::class.java).putExtra("videoId", item.id))
            }

            // The list shows no ads here: an ad row stays empty.
            override fun addAdsView(adsView: ViewGroup) {}
        })
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            viewModel.getVideoList(page, pageSize)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            page++
            viewModel.getVideoList(page, pageSize)
        }
        viewModel.getVideoList(page, pageSize)
    }

    override fun initObserver() {
        viewModel.videoListResult().observe(this) {
            if (page == 1) videoListAdapter.resetListData(it) else videoListAdapter.addData(it)
            videoListAdapter.notifyDataSetChanged()
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        }
    }
}
