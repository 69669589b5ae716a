/*
 * Binds a list of ListBean items into rows that show a rounded icon, a title, a subtitle and a
 * status button. Taps on that button go to one registered listener. The adapter only reads each
 * item's status flags. The dialog that owns the list sets those flags and asks for a rebind.
 */
package com.common.daoliang.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.common.daoliang.R
import com.common.daoliang.http.bean.ListBean

class DLRecommendDownloadAdapter(private val context: Context, private val data: List<ListBean>)
  : RecyclerView.Adapter<DLRecommendDownloadAdapter.RecommendDownloadHolder>() {

  private var mOnItemClickListener: OnItemClickListener? = null

  override fun getItemCount(): Int {
    return data.size
  }

  override fun onBindViewHolder(holder: RecommendDownloadHolder, position: Int) {
    val item = data[position]
    Glide.with(context)
      .load(item.appIcon)
      .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(40)))
      .into(holder.ivIcon)
    holder.tvTitle.text = item.title
    holder.tvSubTitle.text = item.subTitle
    // Flags are checked in priority order: downloading, then installed, then download completed,
    // and the download icon shows when none is set. For example, an item with both isInstalled and
    // isDownloadCompleted true shows the open icon.
    holder.ivDownloadApk.setImageResource(
        if (item.isDownloading) R.mipmap.dl_ic_downloading
        else if (item.isInstalled) R.mipmap.dl_ic_open_app
        else if (item.isDownloadCompleted) R.mipmap.dl_ic_install_apk
        else R.mipmap.dl_ic_download_apk
    )
    // A fresh listener is attached on each bind and keeps the position from bind time. Taps do
    // nothing until setOnItemClickListener has been called.
    holder.ivDownloadApk.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        if (mOnItemClickListener != null) {
          mOnItemClickListener!!.onItemClick(item, position)
        }
      }
    })
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendDownloadHolder {
    val inflater = LayoutInflater.from(context)
    val view =
      inflater.inflate(R.layout.dl_item_recommend_download, parent, false)
    return RecommendDownloadHolder(view)
  }

  fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
    this.mOnItemClickListener = onItemClickListener
  }

  /**
   * Looks up the four row views once per holder, so binding does not repeat findViewById.
   */
  inner class RecommendDownloadHolder(view: View) : RecyclerView.ViewHolder(view) {
    var ivIcon: ImageView
    var tvTitle: TextView
    var tvSubTitle: TextView
    var ivDownloadApk: ImageView

    init {
      ivIcon = itemView.findViewById(R.id.iv_icon)
      tvTitle = itemView.findViewById(R.id.tv_title)
      tvSubTitle = itemView.findViewById(R.id.tv_subtitle)
      ivDownloadApk = itemView.findViewById(R.id.iv_download_apk)
    }
  }

  interface OnItemClickListener {
    fun onItemClick(item: ListBean, position: Int)
  }

}
