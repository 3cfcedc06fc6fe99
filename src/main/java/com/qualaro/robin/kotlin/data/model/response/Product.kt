/*
 * Models for product questions and reels. Each Answer keeps its own up and down vote counts.
 * ReelsResponse nests the reel list and its page count under data, each defaulting to empty or
 * zero.
 */
package com.qualaro.robin.kotlin.data.model.response

data class QuestionsResponse(val questions: List<Question> = emptyList())

data class Question(val id: Int = 0, val question: String? = null, val answers: List<Answer> = emptyList())

data class Answer(val id: Int = 0, val text: String? = null, val votesUp: Int = 0, val votesDown: Int = 0)

data class ReelsResponse(val data: ReelsData = ReelsData()) {
    data class ReelsData(val reels: List<Reel> = emptyList(), val totalPages: Int = 0) {
        data class Reel(val id: String? = null, val title: String? = null, val videoUrl: String? = null, val thumbnail: String? = null)
    }
}
