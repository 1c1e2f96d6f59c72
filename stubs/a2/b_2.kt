// Stand-in for the app store's in-app review service: the review info handed from a() to b().
package a2

class b_2
