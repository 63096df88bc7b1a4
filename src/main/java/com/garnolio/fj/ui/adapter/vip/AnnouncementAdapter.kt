/*
 * Shows a scrolling list of recharge announcements. setMessages replaces the held list and
 * triggers a full redraw, and getItemCount reports that list's size. Each row's ViewHolder fills
 * in a user name and a success line built from the package name.
 */
package com.garnolio.fj.ui.adapter.vip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.RechargeMessageListData

class AnnouncementAdapter :
    RecyclerView.Adapter<AnnouncementAdapter.ViewHolder>() {

    private var messages: List<RechargeMessageListData> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.йЬССУкГЯчЛуИ, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(messages[position])
    }

    override fun getItemCount(): Int = messages.size

    /**
     * The list is stored by reference and is not diffed, so every visible row is rebound after a
     * call.
     */
    fun setMessages(list: List<RechargeMessageListData>) {
        messages = list
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val userNameText: TextView = itemView.findViewById(R.id.ЕтыьГиРБ)
        private val messageText: TextView = itemView.findViewById(R.id.ПФуСГГоДлЖдХбтЭ)

        fun bind(data: RechargeMessageListData) {
            userNameText.text = data.userName
            // The text is fixed except for packageName, which sits between the success prefix and
            // the closing exclamation mark.
            messageText.text = "充值成功，喜提${data.packageName}!"
        }
    }
}
