/*
 * Wraps one member entity and turns it into flags and display strings for a relation list row.
 * Each getter recomputes from the member on every read, with nothing cached. Text comes from the
 * given Context's resources and from the master info held by the LoginManager singleton. The
 * boolean checks guard the string getters, so the non-null assertions in those getters only run
 * once the matching check has passed.
 */
package com.bellavia.android.matching.bindEntity

import android.content.Context

import com.bellavia.android.matching.constant.InterestTheme
import com.bellavia.android.matching.util.ProfileStringUtils
import com.bellavia.spmodel.provider.LoginManager
import com.omiai_jp.R

import entity.constant.InterestAction
import entity.member.MemberEntity

import org.apache.commons.lang3.StringUtils

class RelationListBindEntity(member: MemberEntity, private val context: Context) {

    private val loginProvider = LoginManager.getInstance()

    val member: MemberEntity = member

    val isRetired: Boolean
        get() {
            val basis = member.basis
            // A member counts as retired when either flag is set.
            return basis.retired || basis.forceRetired
        }

    val isFavorite: Boolean
        get() = member.relation.isFavorite

    val isViolate: Boolean
        get() = member.basis.violated

    val isPremium: Boolean
        get() = member.premium != null

    val isSpecial: Boolean
        get() = member.special != null

    val hasRanking: Boolean
        get() = member.special?.ranking != null

    val hasInterestTheme: Boolean
        get() {
            // A missing theme is passed on as code 0, and InterestTheme.of may return null; both
            // null and DEFAULT count as having no theme.
            val interestTheme =
                InterestTheme.of(member.relation.InterestTheme?.code ?: 0)
            return interestTheme != null && interestTheme != InterestTheme.DEFAULT
        }

    val hasMatchingPercentage: Boolean
        get() = member.basis.matchPercentage != null

    val interestThemeText: String
        get() {
            // Passing this check means the theme and its lookup are both non-null, so the two
            // non-null assertions below cannot fail.
            if (!hasInterestTheme) {
                return ""
            }
            val theme =
                InterestTheme.of(member.relation.InterestTheme!!.code)
            return context.getString(theme!!.resourceId)
        }

    val specialMessageTitle: String
        get() {
            if (!isSpecial) {
                return ""
            }
            return context.getString(R.string.HistorySpecialMessageTitle)
        }

    val specialMessageText: String
        get() {
            if (!isSpecial) {
                return ""
            }
            return member.special!!.message
        }

    val specialMessageRankingText: String
        get() {
            // hasRanking is true only when special and its ranking are both non-null, which makes
            // the assertions below hold.
            if (!hasRanking) {
                return ""
            }
            // The format arguments are, in order, the nickname, the total ranking and the current
            // ranking, the last two as strings.
            return context.getString(
                R.string.SpecialMessageRankingText,
                member.basis.nickname,
                member.special!!.ranking!!.total.toString(),
                member.special!!.ranking!!.current.toString()
            )
        }

    val ageAndAreaText: String
        get() {
            val age: String = ProfileStringUtils.convertWithAgeUnit(context, member.basis.age.toString())
            val area: String = loginProvider.masterInfo.getArea(member.basis.addressCountry, member.basis.addressArea)

            val stringBuilder = StringBuilder()
            stringBuilder.append(age)
            // The area is added after one space only when it is non-empty, so an empty area leaves
            // just the age text.
            if (!StringUtils.isEmpty(area)) {
                stringBuilder
                    .append(" ")
                    .append(area)
            }
            return stringBuilder.toString()
        }

    val heightAndOccupationText: String
        get() {
            // A null height or occupation is passed on as a null string, and the lookup's result
            // is tested for emptiness below.
            val height: String = loginProvider.masterInfo.getHeight(member.basis.height?.toString())
            val occupation: String =
                loginProvider.masterInfo.getOccupation(member.basis.occupation?.toString())

            // If both are empty, the not-set text appears once. If only one is empty, the not-set
            // text takes its place, so a height H with no occupation gives H, then the CommonSpace
            // string, then the not-set text.
            return if (StringUtils.isEmpty(height) && StringUtils.isEmpty(occupation)) {
                context.getString(R.string.CommonNotSet)
            } else {
                (if (StringUtils.isEmpty(height)) context.getString(R.string.CommonNotSet) else height)
                    .plus(context.getString(R.string.CommonSpace))
                    .plus(
                        if (StringUtils.isEmpty(occupation)) context.getString(R.string.CommonNotSet) else occupation
                    )
            }
        }

    val profileImagePath: String
        get() = member.basis.mainPhoto.path

    val interestActionType: InterestAction
        get() = member.basis.nextAction ?: InterestAction.NON_INTEREST

    val matchingPercentage: Int?
        get() = if (!hasMatchingPercentage) 0 else member.basis.matchPercentage

}
