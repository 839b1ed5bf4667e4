/*
 * Declares an empty type with no fields or members of its own.
 */
package com.bellavia.spmodel.entity

class PremiumSelectEntity
