/*
 * Shows each string of userList as one RecyclerView row inflated from adapter_fruit_item, with the
 * string in its text view, and tapping that text logs the string. Count and bind read userList
 * directly, so callers edit the list and then notify the adapter.
 */
package com.peldevia.tzsmart.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldevia.tzsmart.R

class UserAdapter : RecyclerView.Adapter<UserAdapter.ViewHolder>() {
    class ViewHolder(view: View): RecyclerView.ViewHolder(view){
        var userTextView:TextView

        init {
            userTextView=view.findViewById(R.id.textView)
        }

    }

    var userList=ArrayList<String>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view: View = LayoutInflater.from(parent.context).inflate(R.layout.adapter_fruit_item,parent,false)
        val viewHolder=ViewHolder(view)
        return viewHolder
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user=userList[position]
        holder.userTextView.text=user
        // The listener is replaced on each bind, so a recycled holder logs the entry at the
        // position it was last bound to.
        holder.userTextView.setOnClickListener(){
            Log.d("1",userList[position])
        }
    }
}
