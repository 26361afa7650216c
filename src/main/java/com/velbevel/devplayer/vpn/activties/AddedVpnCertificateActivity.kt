/*
 * Lists the saved VPN profiles read from the vpntable table, reloading them on every resume and
 * when a request with code 300 returns RESULT_OK. Each load runs LoadCertificatesTask on the
 * thread-pool executor: onPreExecute hides the list and shows the progress view, doInBackground
 * builds VpnModel rows from the cursor, and onPostExecute either binds a fresh VpnAdapter or
 * switches to the empty-state view through setListVisible. The fields vpnList and adapter hold the
 * result of the latest load.
 */
package com.velbevel.devplayer.vpn.activties

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BackClickListener
import app.ui.ClickDispatcher
import app.ui.ClickDispatcher2
import app.util.StreamHelper
import com.velbevel.devplayer.vpn.models.VpnModel
import com.lplay.lplayer.R
import app.vpn.ui.VpnAdapter
import app.database.DatabaseHelper

class AddedVpnCertificateActivity : AppCompatActivity() {

    /**
     * Replaced with a new VpnAdapter on each load that finds rows; an empty load leaves the
     * previous value in place and only hides the list.
     */
    var adapter: VpnAdapter? = null
    /**
     * Written from the background thread in doInBackground and read in onPostExecute, which runs
     * after it on the main thread.
     */
    var vpnList: ArrayList<VpnModel>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only for request code 300 with RESULT_OK; onResume, which Android calls after
        // this method when the activity returns, starts another load anyway.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            loadCertificates()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_added_vpn_certificate)
        findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.vpn_profile)
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(BackClickListener(this, 18))
        findViewById<LinearLayout>(R.id.ll_add)?.visibility = VISIBLE
        findViewById<TextView>(R.id.tvAdd)?.text = getString(R.string.add_certificate)


        findViewById<LinearLayout>(R.id.ll_add)?.setOnClickListener(ClickDispatcher2(this, 14))

        findViewById<LinearLayout>(R.id.ll_add_Certificate)?.setOnClickListener(ClickDispatcher(this, 21))
    }

    override fun onResume() {
        super.onResume()
        // Also runs on first start, because onResume follows onCreate, so the list loads without a
        // call in onCreate.
        loadCertificates()
    }

    fun loadCertificates() {
        // Each call starts a new task on the shared thread pool, so two calls close together can
        // run at the same time rather than one after the other.
        LoadCertificatesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    @SuppressLint("StaticFieldLeak")
    inner class LoadCertificatesTask : AsyncTask<Void?, Void?, Boolean>() {

        override fun onPreExecute() {
            super.onPreExecute()
            // The list stays hidden until onPostExecute chooses between the list and the
            // empty-state view.
            findViewById<RecyclerView>(R.id.recyclerView)?.visibility = GONE
            findViewById<View>(R.id.include_progress_bar)?.visibility = VISIBLE
        }

        override fun doInBackground(vararg voids: Void?): Boolean {
            var cursor: Cursor? = null
            // The field is cleared here, while rows are collected in a separate local list of the
            // same name that is published only after the cursor is closed.
            vpnList = ArrayList()
            val dbHelper = DatabaseHelper(this@AddedVpnCertificateActivity)
            val vpnList = ArrayList<VpnModel>()
            try {
                dbHelper.db = dbHelper.readableDatabase
                cursor = dbHelper.db?.rawQuery("SELECT  * FROM vpntable", null)
                if (cursor != null) {
                    // moveToFirst returns false on an empty table, so no model is built and the
                    // task returns false.
                    if (cursor.moveToFirst()) {
                        do {
                            val model = VpnModel()
                            model.id = cursor.getInt(cursor.getColumnIndex("id"))
                            model.server = cursor.getString(cursor.getColumnIndex("filename"))
                            model.username = cursor.getString(cursor.getColumnIndex("filepath"))
                            model.password = cursor.getString(cursor.getColumnIndex("username"))
                            model.config = cursor.getString(cursor.getColumnIndex("name"))
                            // These two read the stored profile name and certificate type
                            model.name =
                                cursor.getString(cursor.getColumnIndex("profilename"))
                            model.flag = cursor.getString(
                                cursor.getColumnIndex(
                                    "certificate_type"
                                )
                            )
                            vpnList.add(model)
                        } while (cursor.moveToNext())
                    }
                }
            } catch (e: Exception) {
                // Any failure, such as a missing column or a database that cannot be opened, is
                // only logged; rows read before it are still published below.
                e.printStackTrace()
            } finally {
                // Closed in finally so the cursor is released whether the loop completes or
                // throws.
                cursor?.close()
            }
            this@AddedVpnCertificateActivity.vpnList = vpnList
            // Tells onPostExecute which view to show: true for one or more rows, false for none.
            return vpnList.isNotEmpty()
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            findViewById<View>(R.id.include_progress_bar)?.visibility = GONE
            if (result) {
                setListVisible(this@AddedVpnCertificateActivity, true)
                findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
                    LinearLayoutManager(this@AddedVpnCertificateActivity)
                // vpnList!! relies on doInBackground having set the field to a non-null list
                // before this runs on the main thread.
                adapter = VpnAdapter(this@AddedVpnCertificateActivity, vpnList!!)
                findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
            } else {
                setListVisible(this@AddedVpnCertificateActivity, false)
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Keeps the empty-state panel and the list mutually exclusive: true shows the list and
         * hides the panel, false does the reverse.
         */
        fun setListVisible(mContext: AddedVpnCertificateActivity, visible: Boolean) {
            if (visible) {
                mContext.findViewById<LinearLayout>(R.id.ll_add_Certificate)?.visibility = GONE
                mContext.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE
            } else {
                mContext.findViewById<LinearLayout>(R.id.ll_add_Certificate)?.visibility = VISIBLE
                mContext.findViewById<RecyclerView>(R.id.recyclerView)?.visibility =
                    GONE
            }
        }
    }
}
