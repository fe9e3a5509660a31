/*
 * Feeds an ExpandableListView whose groups are DataMaterialResponse items showing a continent name
 * and icon, and whose children come from each group's list, showing an icon, a category name and a
 * one-letter badge. setMaterials swaps the data and notifies the view, which then calls the count
 * methods and the two view builders. Those builders read rows through getGroup and getChild, so
 * all lookups share the materials list. Only group icons get the rounded corners built in init.
 */
package com.nortania.modules.data.business.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.nortania.modules.data.business.model.DataMaterialDetailBean
import com.nortania.modules.data.business.model.DataMaterialResponse
import com.nortania.sk.R

class DataMaterialExpandableAdapter(private val context: Context) : BaseExpandableListAdapter() {

    private var materials: List<DataMaterialResponse> = ArrayList()
    /**
     * Assigned once in init to a rounded-corner transform whose radius is the x31 dimension in
     * pixels, which getGroupView depends on.
     */
    private var requestOptions: RequestOptions?

    init {
        requestOptions = RequestOptions.bitmapTransform(
            RoundedCorners(context.resources.getDimensionPixelOffset(R.dimen.x31))
        )
        // Built but never kept
        RequestOptions.bitmapTransform(
            RoundedCorners(context.resources.getDimensionPixelOffset(R.dimen.x25))
        )
    }

    /**
     * Returns the first character, e.g. "EU" gives "E", and an empty result for null or empty
     * input.
     */
    private fun firstLetter(str: String?): String {
        var letter = ""
        if (!str.isNullOrEmpty()) {
            letter = str.substring(0, 1)
        }
        return letter
    }

    /**
     * Keeps the given list itself, and notifyDataSetChanged makes the view re-query the counts and
     * rebuild its rows.
     */
    fun setMaterials(materials: List<DataMaterialResponse>) {
        this.materials = materials
        notifyDataSetChanged()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val view: View = LayoutInflater.from(parent?.context).inflate(
            R.layout.item_data_material_child,
            parent,
            false
        )

        val data = getChild(groupPosition, childPosition) as DataMaterialDetailBean

        Glide.with(this@DataMaterialExpandableAdapter.context).load(data.icon)
            .into(view.findViewById<ImageView>(R.id.dataMaterialChildImg))

        val childText = view.findViewById<TextView>(R.id.dataMaterialChildText)
        childText.text = data.categoryName

        val childLetter = view.findViewById<TextView>(R.id.dataMaterialChildLetter)
        childLetter.text = firstLetter(data.abbr)

        return view
    }

    override fun getGroup(groupPosition: Int): Any {
        return materials[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // The !! throws on a null list; getChildrenCount reports 0 for such a group, so the view
        // does not ask for its children.
        return materials[groupPosition].list!![childPosition]
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val view: View = LayoutInflater.from(parent?.context).inflate(
            R.layout.item_data_material_group,
            parent,
            false
        )

        val data = getGroup(groupPosition) as DataMaterialResponse

        // The !! holds because init always assigns requestOptions.
        Glide.with(this@DataMaterialExpandableAdapter.context).load(data.continentIcon)
            .apply(requestOptions!!)
            .into(view.findViewById<ImageView>(R.id.dataMaterialGroupImg))

        val title = view.findViewById<TextView>(R.id.dataMaterialChildText)
        title.text = data.continent

        val statusImg = view.findViewById<ImageView>(R.id.dataMaterialStatusImage)
        // Shows the top icon while expanded and the bottom icon while collapsed.
        statusImg.setImageResource(
            if (isExpanded)
                R.mipmap.icon_radio_set_ntc_res_top
            else
                R.mipmap.icon_radio_set_ntc_res_bottom
        )

        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A null list counts as zero children instead of throwing.
        return materials[groupPosition].list?.size ?: 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        // Ids are positions, e.g. the third group has id 2; child ids likewise restart at 0 in
        // each group.
        return groupPosition.toLong()
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupCount(): Int {
        return materials.size
    }

    override fun hasStableIds(): Boolean {
        return true
    }
}
