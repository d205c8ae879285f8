/*
 * Lays out the batch-add screen as one RecyclerView list. Position 0 is a header image, each
 * BatchModel gets a text row, and a footer with a finish button appears once showBottomButton is
 * set. The activity sets models, topImageRes, showBottomButton and allSuccess directly and issues
 * the notify calls itself; the adapter only reads them while binding. Each text row is a
 * SpannableString styled by whether its model is running, succeeded or failed.
 */
package com.hikvision.hikconnect.add.activity

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.hikvision.hikconnect.add.BatchAddFinishClickEvent
import com.hikvision.hikconnect.add.entity.BatchModel
import org.greenrobot.eventbus.EventBus
import unnamed.R

class BatchAddAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    constructor() : super() {
        this.models = arrayListOf()
        this.topImageRes = R.drawable.add_batch_adding
    }

    /**
     * Rows in display order; adapter position p shows models[p - 1] because of the header.
     */
    var models: ArrayList<BatchModel>

    /**
     * Header drawable; starts as the in-progress image.
     */
    var topImageRes: Int

    /**
     * When true, getItemCount adds one footer row.
     */
    var showBottomButton = false

    /**
     * Read only when binding the footer, to hide its tip.
     */
    var allSuccess = false

    /**
     * Taken from the first parent's context and reused for every later holder.
     */
    private var inflater: LayoutInflater? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }
        val contextInflater = inflater!!
        return when (viewType) {
            1 -> {
                val topView = contextInflater.inflate(R.layout.item_batch_add_top_imag_layout, parent, false)
                TopImageHolder(topView)
            }
            2 -> {
                val contentView = contextInflater.inflate(R.layout.item_batch_add_layout, parent, false)
                VH(contentView)
            }
            else -> {
                // Type 3 and any other value fall here, so the footer is the default.
                val bottomView = contextInflater.inflate(R.layout.item_batch_add_bottom_btn_layout, parent, false)
                BottomBtnHolder(bottomView)
            }
        }
    }

    /**
     * Header plus one row per model, plus the footer when shown: three models with the footer give
     * 5.
     */
    override fun getItemCount(): Int {
        return if (showBottomButton) {
            2 + models.size
        } else {
            1 + models.size
        }
    }

    /**
     * With three models, position 0 maps to 1, positions 1 to 3 map to 2, and position 4 maps to
     * 3, the footer.
     */
    override fun getItemViewType(position: Int): Int =
            when {
                position == 0 -> 1
                position < (models.size + 1) -> 2
                else -> 3
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VH -> {
                val model = models[position - 1]
                // If the layout lacks the content view, the row is left unbound.
                val contentView = holder.content ?: return
                // Title style: 14 dp absolute size and colour c4 over the range.
                val spanChanger = { spannableString: SpannableString, begin: Int, end: Int ->
                    spannableString.setSpan(AbsoluteSizeSpan(14, true), begin, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    val titleColor = ContextCompat.getColor(holder.itemView.context, R.color.c4)
                    spannableString.setSpan(ForegroundColorSpan(titleColor), begin, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // The drawable is drawn in place of the characters in the range, so the word
                // beneath it shows as an icon.
                val iconChanger = { spannableString: SpannableString, begin: Int, end: Int, iconRes: Int ->
                    spannableString.setSpan(ImageSpan(holder.itemView.context, iconRes), begin, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // Colours only the given range, leaving the rest of the text unchanged.
                val errorChanger = { spannableString: SpannableString, begin: Int, end: Int, colorRes: Int ->
                    val errorColor = ContextCompat.getColor(holder.itemView.context, colorRes)
                    spannableString.setSpan(ForegroundColorSpan(errorColor), begin, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // For name "Cam" and desc "timeout": a running row shows "Cam  timeout" fully
                // title-styled. Success styles 0..5 and draws the success icon over 5..12. Failure
                // gives "Cam  failed  timeout", with the icon over 5..11 and error colour over
                // 13..20.
                val spanString = when {
                    !model.finished -> SpannableString("${model.name}  ${model.desc}").apply {
                        spanChanger(this, 0, this.length)
                    }
                    model.success -> SpannableString("${model.name}  success").apply {
                        spanChanger(this, 0, model.name.length + 2)
                        iconChanger(this, model.name.length + 2, this.length, R.drawable.add_batch_add_success_icon)
                    }
                    else -> SpannableString("${model.name}  failed  ${model.desc}").apply {
                        spanChanger(this, 0, model.name.length + 2)
                        val beginIndex = indexOf("failed")
                        iconChanger(this, beginIndex, beginIndex + "failed".length, R.drawable.add_batch_add_failed_icon)
                        val begin = indexOf(model.desc)
                        errorChanger(this, begin, begin + model.desc.length, R.color.c3)
                    }
                }
                contentView.text = spanString
            }
            is TopImageHolder -> holder.image?.setImageResource(topImageRes)
            is BottomBtnHolder -> {
                // The click reaches the activity's onFinishClick through EventBus.
                holder.button?.setOnClickListener { EventBus.getDefault().post(BatchAddFinishClickEvent()) }
                // The tip shows whenever at least one model did not succeed.
                holder.tipsView?.visibility = if (allSuccess) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    /**
     * Every holder keeps nullable view lookups, which binding checks before use.
     */
    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val content: TextView? = itemView.findViewById<TextView>(R.id.content)
    }

    inner class TopImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView? = itemView.findViewById<ImageView>(R.id.top_image)
    }

    inner class BottomBtnHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val button: Button? = itemView.findViewById<Button>(R.id.complete_btn)
        val tipsView: TextView? = itemView.findViewById<TextView>(R.id.screen_short_tips)
    }

    companion object
}
