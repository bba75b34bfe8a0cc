package com.example.audioeditor

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ActivityInAppPremiumBinding
import billing.BillingHelper

/** The premium offer that MainActivity opens on back from home: the weekly plan and its purchase. */
class InAppPremiumActivity : AppCompatActivity() {
    /**
     * Lazy, so inflation happens on first use in onCreate, once the activity's layoutInflater is
     * available.
     */
    private val binding by lazy { ActivityInAppPremiumBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvPrice.text = BillingHelper.getWeeklyProPrice()
        binding.btnSubscribe.setOnClickListener {
            // The product id must match the one the store defines for the weekly plan.
            BillingHelper.launchPurchase(this, "weekly-pro-package", "")
        }
        binding.ivClose.setOnClickListener { finish() }
    }
}
