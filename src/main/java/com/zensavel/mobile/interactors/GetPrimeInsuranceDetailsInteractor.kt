/*
 * Declares GetPrimeInsuranceDetailsInteractor as an empty class with no members.
 */
package com.zensavel.mobile.interactors

class GetPrimeInsuranceDetailsInteractor
