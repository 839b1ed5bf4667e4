/*
 * Declares no members; InfeedInfo implements it to count as a search item.
 */
package com.bellavia.spmodel.entity.search

interface SearchInfo
