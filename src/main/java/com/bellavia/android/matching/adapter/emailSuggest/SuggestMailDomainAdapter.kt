/*
 * Shows five fixed mail-domain suffixes in a RecyclerView as email suggestions. setList loads them
 * into the base adapter through refresh and redraws the list. Each row's ViewHolder passes its
 * domain string to the listener when tapped. setOnItemClickListener must be called before any rows
 * are created, because creating a view holder reads the lateinit listener.
 */
package com.bellavia.android.matching.adapter.emailSuggest

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bellavia.android.matching.databinding.AdapterItemSuggestMailDomainListTextBinding
import com.bellavia.android.matching.widget.common.recyclerview.RecyclerBaseAdapter
import com.omiai_jp.R

class SuggestMailDomainAdapter: RecyclerBaseAdapter<String>() {
    private val listDomainSuggest = mutableListOf(
        "@gmail.com",
        "@yahoo.co.jp",
        "@outlook.com",
        "@outlook.jp",
        "@icloud.com"
    )
    /**
     * Reading this before setOnItemClickListener throws UninitializedPropertyAccessException in
     * onFeatureCreateViewHolder.
     */
    private lateinit var listener: OnItemClickListener

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onFeatureBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows whose item is not a String are left unbound.
        if (objects[position] is String) {
            (holder as ViewHolder).apply {
                bind(objects[position] as String)
            }

        }
    }

    override fun onFeatureCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = DataBindingUtil.inflate<AdapterItemSuggestMailDomainListTextBinding>(
            LayoutInflater.from(parent.context),
            R.layout.adapter_item_suggest_mail_domain_list_text,
            parent,
            false
        )
        return ViewHolder(inflater, listener)
    }

    class ViewHolder(
        private var binding: AdapterItemSuggestMailDomainListTextBinding,
        private val listener: OnItemClickListener?
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(obj: String) {
            binding.domainSuggest = obj
            // The click handler is rebound on every bind, so a recycled holder reports the domain
            // it currently shows.
            binding.textViewDomain.setOnClickListener {
                listener?.onClick(obj)
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setList(){
        refresh(
            listDomainSuggest
        )
        // The whole list is redrawn after refresh, which is why the NotifyDataSetChanged lint
        // warning is suppressed.
        notifyDataSetChanged()

    }
    interface OnItemClickListener {
        fun onClick(domain: String)
    }

    override fun getFeatureItemViewType(position: Int): Int {
        // The layout resource id doubles as the view type, so every row has the same type.
        return R.layout.adapter_item_suggest_mail_domain_list_text
    }

}
