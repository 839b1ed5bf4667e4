/*
 * Carries subscription products, banner images and campaign details parsed from JSON by Gson.
 * Every field is nullable and defaults to null, so keys absent from the JSON stay null.
 */
package com.bellavia.spmodel.entity.purchase

import com.google.gson.annotations.SerializedName

import entity.notification.CampaignEntity
import entity.purchase.ProductEntity

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * and an instance can be built with no values.
 */
data class SubscriptionsEntity(
    @SerializedName("subscription")
    val subscription: List<ProductEntity>? = null,
    @SerializedName("subscription_banner")
    val subscriptionBanner: String? = null,
    @SerializedName("recommend_banner")
    val recommendBanner: String? = null,
    @SerializedName("merit_image")
    val meritImage: String? = null,
    @SerializedName("is_web_induction_user")
    private val isWebInduction: Boolean? = null,
    // 抽選
    @SerializedName("subscription_lottery")
    val subscriptionLottery: CampaignEntity? = null,
    @SerializedName("campaign_start_datetime")
    val campaignStartDatetime: String? = null,
    @SerializedName("campaign_end_datetime")
    val campaignEndDatetime: String? = null,
    @SerializedName("annotation_explanation")
    val annotationExplanation: String? = null
)
