/*
 * Holds one user review as three display strings: date, user name and text.
 */
package premium.ui

internal data class Review(
  val date: String,
  val userName: String,
  val reviewContent: String,
)
