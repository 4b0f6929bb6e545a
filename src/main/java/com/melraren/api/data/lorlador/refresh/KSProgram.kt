package com.melraren.api.data.lorlador.refresh

/**
 * Data model for Keep Stock program.
 * @property paging instance of a [Paging]
 * @property programData instance of [ProgramData]
 */
data class KSProgram(
	val paging: Paging? = null,
	val programData: ProgramData? = null
)
