/*
 * Declares an empty class with no members, state or behavior.
 */
package com.solrenia.seach.room

class EmptyHolder
