// Fibonacci numbers: the environment puts a tag for each number wanted and the first two numbers;
// the step fibonacci computes the number of its tag from the two before it.
<fibTags: string>;
[fib: string -> long];
(fibonacci: py);

env -> <fibTags>, [fib];
<fibTags> :: (fibonacci: py);
[fib] -> (fibonacci: py) -> [fib], <fibTags>;
[fib] -> env;
