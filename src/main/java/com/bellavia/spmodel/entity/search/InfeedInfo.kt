/*
 * Turns an InfeedEntity into an InfeedInfo search item, copying its fields and deriving the
 * pick-up flag from its link.
 */
package com.bellavia.spmodel.entity.search

import entity.announcement.InfeedEntity

data class InfeedInfo(
    private val name: String?,
    val image: String,
    val linkTo: String?,
    private val isExternal: Boolean?,
    val isThirdPartyLink: Boolean,
    val isPickUp: Boolean,
) : SearchInfo {

    companion object {

        fun toInfo(entity: InfeedEntity): InfeedInfo {
            val linkTo = entity.linkTo
            return InfeedInfo(
                name = entity.name,
                image = entity.image,
                linkTo = linkTo,
                isExternal = entity.isExternal,
                isThirdPartyLink = entity.isThirdPartyLink,
                isPickUp = isPickUp(linkTo)
            )
        }

        /**
         * Compares the whole link string exactly: the fixed pick-up link gives true, while null,
         * or that link with any suffix added, gives false.
         */
        private fun isPickUp(linkTo: String?): Boolean {
            return linkTo == "omiai:///pickup"
        }
    }
}
