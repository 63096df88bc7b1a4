/*
 * The two refresh-layout calls VideoFragment makes under the names it writes: setting the
 * pull-down listener, and ending the refresh once the listener has asked for new data.
 */
package com.garnolio.fj.ui.fragment.video

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

fun RefreshLayout.ккпЮчьюпмЬцэЖДМРГЦФ(listener: OnRefreshListener): RefreshLayout = setOnRefreshListener(listener)

fun RefreshLayout.оИУЙЁьщГТыеЭёСш(): RefreshLayout = finishRefresh()
