/*
 * The novel page of the comic tab: the novel categories from the server, each with a grid of its
 * novels. Tapping a novel fetches its details (all its chapters) and opens the reader with them,
 * at the chapter the server picks (the one last read, else the first).
 */
package com.garnolio.fj.ui.fragment.novel

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.databinding.FragmentNovelBinding
import com.garnolio.fj.ui.activity.novel.ReadingNovelActivity
import com.garnolio.fj.ui.adapter.novel.NovelAdapter
import com.garnolio.fj.viewmodel.novel.NovelViewModel

class NovelFragment : BaseFragment<FragmentNovelBinding, NovelViewModel>() {

    private val novelAdapter by lazy { NovelAdapter(mContext) }

    /** The novel being opened: its id and name go to the reader with its details. */
    private var novelId: String? = null
    private var novelName: String? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentNovelBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = NovelViewModel::class.java

    override fun initData() {
        binding.rvNovel.layoutManager = LinearLayoutManager(mContext)
        binding.rvNovel.adapter = novelAdapter
        novelAdapter.setCategoryListener(object : NovelAdapter.CategoryListener {
            override fun addBadgeView(parent: ViewGroup, badgeType: Int) {}

            override fun onItemClick(view: View?, position: Int) {}

            override fun onNovelSelected(view: View?, category: Int, position: Int, novelId: String?) {
                this@NovelFragment.novelId = novelId
                novelName = novelAdapter.novelList?.get(category)?.classification?.get(position)?.name
                viewModel.openBook(novelId ?: "")
            }
        })
        viewModel.fetchHome()
    }

    override fun initObserver() {
        viewModel.homeResult.observe(viewLifecycleOwner) {
            novelAdapter.refreshNovels(it)
            novelAdapter.notifyDataSetChanged()
        }
        // Taken once: a page built again later must not open the reader again.
        viewModel.detailsResult.observe(viewLifecycleOwner) {
            it ?: return@observe
            viewModel.detailsResult.value = null
            startActivity(
                Intent(mContext, ReadingNovelActivity::class.java)
                    .putExtra("id", novelId)
                    .putExtra("chapterId", "")
                    .putExtra("bean", it)
                    .putExtra("name", novelName)
            )
        }
    }
}
