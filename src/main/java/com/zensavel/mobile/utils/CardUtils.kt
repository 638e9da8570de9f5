package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.CardDetailsModel
import java.text.CharacterIterator
import java.text.StringCharacterIterator
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Utility to detect card type and validate card numbers.
 * Uses card type details loaded from AppPreferences.
 */
class CardUtils {

    companion object {
        // Cached card types loaded from AppPreferences
        private var cachedCards: ArrayList<CardDetailsModel>? = null

        /**
         * Finds card details by matching the card number with regex patterns
         * @param cardNumber Card number to match
         * @return CardDetailsModel if found, null otherwise
         */
        @JvmStatic
        fun findCardDetails(cardNumber: String?): CardDetailsModel? {
            try {
                // Load cached cards if not already loaded
                var cacheCards = cachedCards
                if (cacheCards == null) {
                    // A null result is not cached, so the preferences are read again on every call
                    // until card types exist.
                    cacheCards = AppPreferences.getInstance().getCardTypes()
                    cachedCards = cacheCards
                }

                // A null number or an empty card list gives null.
                if (cardNumber == null || cacheCards == null) return null

                for (card in cacheCards) {
                    // The pattern is compiled on every call for every card; matches() needs the
                    // regex to cover the whole number, not a prefix.
                    val pattern =
                        if (card.regex != null) Pattern.compile(card.regex) else null

                    val matches = if (pattern != null) {
                        pattern.matcher(cardNumber)?.matches() == true
                    } else {
                        false
                    }

                    if (matches) {
                        // The first matching card in stored order wins, so order decides between
                        // overlapping patterns.
                        return card
                    }
                }
            } catch (e: Exception) {
                // Any failure while loading or matching is treated as no match
            }

            return null
        }

        /**
         * Gets the name of the card type
         * @param cardNumber Card number to match
         * @return Card name or empty string if not found
         */
        @JvmStatic
        fun getCardName(cardNumber: String?): String {
            val cardModel = findCardDetails(cardNumber)
            return cardModel?.name ?: ""
        }

        /**
         * Checks if the card is recognized
         * @param cardNumber Card number to match
         * @return true if card is recognized, false otherwise
         */
        @JvmStatic
        fun isRecognizedCard(cardNumber: String?): Boolean {
            return findCardDetails(cardNumber) != null
        }

        /**
         * Validates card number using Luhn algorithm
         */
        @JvmStatic
        fun isValidCardNumber(number: String?): Boolean {
            val tables = arrayOf(
                intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9),
                intArrayOf(0, 2, 4, 6, 8, 1, 3, 5, 7, 9)
            )
            // An empty string has no check digit and is not a valid card number.
            if (number?.isEmpty() == true) return false
            val ci = StringCharacterIterator(number)
            var c = ci.last().toInt()
            var sum = 0
            var calcIndex = 0
            while (c != CharacterIterator.DONE.toInt()) {
                // Any space, dash or other non-digit fails the whole number, so callers must strip
                // separators first.
                if (!Character.isDigit(c.toChar())) {
                    return false
                }
                // Digits are read right to left, so calcIndex 0 is the check digit. Odd positions
                // use the second row, which holds the doubled digit with its digits summed, e.g. 7
                // doubled is 14, giving 1+4=5.
                sum += tables[calcIndex and 0x01][c - '0'.code]
                c = ci.previous().toInt()
                calcIndex += 1
            }
            return (sum % 10 == 0)
        }
    }

}
